#!/usr/bin/env bash
# Installs what the programs expect on the machine: the settings file and the CRL its DownPath
# names, and the native stand-ins.
set -euo pipefail
cd "$(dirname "$0")/.."

mkdir -p /usr/local/Config
cp config/gdca.xml /usr/local/Config/
cp stubs/pki/ca.crl /usr/local/Config/ca.crl
