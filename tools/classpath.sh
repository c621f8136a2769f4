#!/bin/bash
# Writes target/lib-cp.txt (the libraries the app compiles against: jars, android-all and target/classes with the AARs'
# classes) and target/kotlinc-cp.txt (the Kotlin compiler), after `mvn generate-sources` has unpacked the AARs.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B generate-sources
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/mvn-cp.txt
tr ':' '\n' < target/mvn-cp.txt | grep '\.jar$' | paste -sd: | sed "s#^#$PWD/target/classes:#" > target/lib-cp.txt
mvn -q -B -f tools/kotlinc/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/target/kotlinc-cp.txt"
