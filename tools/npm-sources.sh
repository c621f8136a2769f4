#!/bin/bash
# The React Native add-on packages that npm serves as source (tools/npm-packages.txt: name@version, then the folders
# of their Android Java sources, and !folder for a part of them left out, e.g. one that needs libraries the app lacks): fetched with npm pack and their Java copied to target/npm-src, which the build
# compiles with the app. Run by maven-antrun-plugin in generate-sources; does nothing when the list is unchanged.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/npm-src
if [ -f $out/.list ] && cmp -s tools/npm-packages.txt $out/.list; then exit 0; fi
rm -rf $out target/npm && mkdir -p $out target/npm
while read -r pkg dirs; do
  tgz=$(cd target/npm && npm pack --silent "$pkg" | tail -1)
  d=target/npm/${tgz%.tgz}
  mkdir -p "$d" && tar xzf "target/npm/$tgz" -C "$d"
  for s in $dirs; do
    case $s in \!*) rm -rf "$out/${s#!}";; *) cp -r "$d/package/$s/." $out/;; esac
  done
  find $out -type f ! -name "*.java" ! -name "*.kt" ! -name .list -delete
done < tools/npm-packages.txt
cp tools/npm-packages.txt $out/.list
