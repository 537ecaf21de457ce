#!/usr/bin/env bash
# Installs what the programs expect on the machine: the settings file and the CRL its DownPath
# names, and the native stand-ins.
set -euo pipefail
cd "$(dirname "$0")/.."

mkdir -p /usr/local/Config
cp config/gdca.xml /usr/local/Config/
cp stubs/pki/ca.crl /usr/local/Config/ca.crl

# The native stand-ins, built against this machine's JDK.
JDK="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
CC="gcc -shared -fPIC -O2 -Wall -I$JDK/include -I$JDK/include/linux"
# The PSI library stand-in (stubs/native/jnipsi.c) at the path psi.PSIJni loads.
$CC -o /usr/lib/jnipsi.so stubs/native/jnipsi.c
# gdca_jni, the USB key driver's stand-in (stubs/native/gdca_jni.c), on Java's default library path
$CC -o /usr/lib/libgdca_jni.so stubs/native/gdca_jni.c
