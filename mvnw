#!/bin/sh
# Maven Wrapper, script-only form: fetches the Maven that .mvn/wrapper/maven-wrapper.properties
# names into ~/.m2/wrapper/dists once, then runs it with the given arguments.
set -e
base=$(cd "$(dirname "$0")" && pwd)
url=$(sed -n 's/^distributionUrl=//p' "$base/.mvn/wrapper/maven-wrapper.properties" | tr -d '\r')
name=$(basename "$url" -bin.zip)
dist="${MAVEN_USER_HOME:-$HOME/.m2}/wrapper/dists/$name"
if [ ! -x "$dist/$name/bin/mvn" ]; then
  mkdir -p "$dist"
  tmp=$(mktemp -d)
  curl -fsSL -o "$tmp/maven.zip" "$url"
  unzip -q "$tmp/maven.zip" -d "$dist"
  rm -rf "$tmp"
fi
exec "$dist/$name/bin/mvn" "$@"
