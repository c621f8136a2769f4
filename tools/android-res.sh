#!/bin/bash
# Run by maven-antrun-plugin in generate-sources, in the project folder; $1 = framework resources to link against.
# - unpacks the AARs that maven-dependency-plugin copied to target/aar, and unzips their classes.jar and libs/*.jar
#   into target/classes, where both compilers and the tests find them;
# - runs aapt over src/main/res and the AARs' res/: the app's R.java (com.dalveren.ar) into target/src, and the
#   resource APK target/resources.ap_ that Robolectric loads; then the extra R packages the code names, and an R.java
#   for each AAR's package;
# - writes com/android/tools/test_config.properties, by which Robolectric finds the manifest and that APK.
set -euo pipefail
framework=$1 t=target
rm -rf $t/aar-x
mkdir -p $t/classes $t/src $t/test-classes/com/android/tools
res=()
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
# AAR resources are written for aapt2 and a newer framework than Debian's framework-res.apk (API 29): rewrite them for aapt.
rm -rf $t/aar-x/*/res/*-v3[0-9]*                                      # variants for API 30+ use framework resources API 29 lacks
{
  echo 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g'       # aapt2 shorthand for ids
  echo 's#"@id/#"@+id/#g'                                              # forward references to ids declared later
  echo 's#<attr format="[^"]*" name="android:#<attr name="android:#g'  # framework attrs redeclared with a format
  echo 's#<attr name="android:lStar" ?/>#<attr name="android_lStar" format="float"/>#'   # API 31 attr; R field name kept
  echo 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # aapt2 macros: @macro/m is replaced by the value of <macro name="m">, the <macro> elements dropped
  find $t/aar-x -path '*/res/values*/*.xml' -exec sed -n -E 's#.*<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1\\b|\2|g#p' {} +
  echo '/<macro name=/d'
} > $t/aapt1.sed
find $t/aar-x -path '*/res/*.xml' -exec sed -i -E -f $t/aapt1.sed {} +   # one pass: no macro refers to another
# the app's R.java, R.txt (every symbol at its final id) and the resource APK
aapt package -f -m --auto-add-overlay --output-text-symbols $t -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J $t/src -F $t/resources.ap_
# the other R packages the code imports read the app's symbols, as one merged R does in an app build
app_rs=" com.dalveren.ar.dfpluginshopee15 com.dalveren.friends com.facebook com.dalveren.app com.dalveren.af com.dalveren.pluginaccount
  com.dalveren.multifunctionalcamera com.dalveren.sz.mediasdk com.dalveren.sz.szwidget "
for p in $app_rs; do
  mkdir -p "$t/src/${p//.//}"
  sed "s/^package com\.dalveren\.ar;/package $p;/" $t/src/com/dalveren/ar/R.java > "$t/src/${p//.//}/R.java"
done
# each AAR's package gets an R class with the symbols of the AAR's R.txt at the app's ids, as the Android Gradle plugin does
for d in $t/aar-x/*; do
  [ -f "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case " $(echo $app_rs) " in *" $p "*) continue;; esac                 # one of the app's R packages above
  mkdir -p "$t/src/${p//.//}"
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; type[k] = $1; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    ($2 " " $3) in val { k = $2 " " $3; body[$2] = body[$2] "    public static final " type[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (c in body) print "  public static final class " c " {\n" body[c] "  }"; print "}" }
  ' $t/R.txt "$d/R.txt" > "$t/src/${p//.//}/R.java"
done
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dalveren.ar
PROPS
