#!/usr/bin/env bash
# Runs in generate-sources (pom.xml): unpacks the served aars, makes the R classes and the resource apk
# with Debian's aapt, and stages the sources that are in the build (all of src/main/java
# less the files listed in tools/not-yet-in.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. aars: classes.jar (and libs/*.jar) into target/classes, or target/test-classes for test-only aars
mkdir -p $T/classes $T/test-classes $T/aar
res_args=()
packages="com.yy.mobile.dreamerchannel.dreamerimpl:com.yy.dreamer.plugin.channelapi:com.warkiz.widget"
for aar in $T/aars-all/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # this aapt refuses a format on framework attrs re-declared in a declare-styleable
    [ -f "$dir/res/values/values.xml" ] && sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' "$dir/res/values/values.xml"
  fi
  out=$T/test-classes
  [ -e "$T/aars/$name.aar" ] && out=$T/classes
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" 
  done
  if [ -d "$dir/res" ] && [ "$out" = "$T/classes" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
  fi
done

# 2. R classes for the plug-in's three R packages and the libraries', one set of ids, and the resource apk
R=$T/generated-sources/r
rm -rf "$R" && mkdir -p "$R"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$R" -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" --extra-packages "$packages" -F $T/resources.ap_
# aapt's javadoc only slows javac
find "$R" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs'

# 3. the sources that are in
S=$T/staged-sources
rm -rf "$S" && mkdir -p "$S"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
grep -v '^#' tools/not-yet-in.txt | sed '/^$/d' | sort > $T/not-yet-in.txt
comm -23 $T/all-sources.txt $T/not-yet-in.txt | while read -r f; do
  mkdir -p "$S/$(dirname "$f")" && ln -s "$PWD/src/main/java/$f" "$S/$f"
done
