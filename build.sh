#!/usr/bin/env bash
# Builds the plug-in and runs its tests, or starts the Eclipse workbench with it.
#   bash build.sh test   build and run all tests (in a real workbench under Xvfb)
#   bash build.sh ide    build and start the Eclipse IDE with the plug-in (under Xvfb when there is no display)
# Installs what is missing first: the Debian packages and the native library stand-in.
set -euo pipefail
cd "$(dirname "$0")"
SUDO=""; [ "$(id -u)" -eq 0 ] || SUDO=sudo

packages="openjdk-17-jdk-headless xvfb xauth curl unzip gcc"
if apt-cache show libgtk-3-0t64 >/dev/null 2>&1; then packages="$packages libgtk-3-0t64"; else packages="$packages libgtk-3-0"; fi
missing=""
for p in $packages; do dpkg -s "$p" >/dev/null 2>&1 || missing="$missing $p"; done
if [ -n "$missing" ]; then
  $SUDO apt-get update -qq
  $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing
fi
if [ ! -f /usr/lib/jni/libnlview.so ] || [ stubs/nlview.c -nt /usr/lib/jni/libnlview.so ]; then
  $SUDO mkdir -p /usr/lib/jni
  $SUDO gcc -shared -fPIC -o /usr/lib/jni/libnlview.so stubs/nlview.c
fi
export JAVA_HOME="/usr/lib/jvm/java-17-openjdk-$(dpkg --print-architecture)"
export NO_AT_BRIDGE=1

run() { if [ -z "${DISPLAY:-}" ]; then xvfb-run -a -s "-screen 0 1280x1024x24" "$@"; else "$@"; fi; }
case "${1:-test}" in
  test) run ./mvnw -B clean verify ;;
  ide) rm -rf target/test-classes; run ./mvnw -B -Pide -DskipTests package ;;
  *) echo "usage: bash build.sh test|ide" >&2; exit 2 ;;
esac
