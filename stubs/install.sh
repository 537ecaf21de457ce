#!/usr/bin/env bash
# Installs what the programs expect on the machine: the settings file and the CRL its DownPath
# names, and the native stand-ins.
set -euo pipefail
cd "$(dirname "$0")/.."

mkdir -p /usr/local/Config
cp config/gdca.xml /usr/local/Config/
cp stubs/pki/ca.crl /usr/local/Config/ca.crl

# The PSI library stand-in (stubs/native/jnipsi.c) at the path psi.PSIJni loads.
JDK_HOME="$(dirname "$(dirname "$(readlink -f "$(which javac)")")")"
gcc -shared -fPIC -Wall -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" -o /usr/lib/jnipsi.so stubs/native/jnipsi.c
