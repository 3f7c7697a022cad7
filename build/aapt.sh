#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the AARs
# to target/aar (compile/runtime) and target/aar-test (test-only, e.g. Robolectric's androidx.test:monitor).
# 0) the sources to compile: src/main/java and stubs/ -> target/src-main, less the folders left out
#    of the build (app/codegen and app/core/common name types that are in no source or library here).
# 1) each AAR's classes.jar (+ libs/*.jar) -> target/classes (test AARs -> target/test-classes).
# 2) aapt v1: R.java for the app and for every AAR package, and the resources apk Robolectric loads.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
T=target
LEFT_OUT=(app/codegen app/core/common server)   # stubs/server, the server stand-in, is a test source root
rm -rf "$T/src-main"; mkdir -p "$T/src-main"
cp -r src/main/java/. stubs/. "$T/src-main/"
for d in "${LEFT_OUT[@]}"; do rm -rf "$T/src-main/$d"; done
unpack() {  # unpack <aar> <classes-dir>
  local d="${1%.aar}"
  rm -rf "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$2"; done
}
mkdir -p "$T/classes" "$T/test-classes"
rm -rf "$T"/aar/*/ "$T"/aar-test/*/
for f in "$T"/aar-test/*.aar; do unpack "$f" "$T/test-classes"; done
res=(-S src/main/res) pkgs=()
for f in "$T"/aar/*.aar; do
  unpack "$f" "$T/classes"; d="${f%.aar}"
  [ -d "$d/res" ] || continue
  # aapt v1 rejects two aapt2-era idioms found in AAR values: <id name=".."/> and format= on android: attr references
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
  res+=(-S "$d/res")   # app res first: with --auto-add-overlay the first -S wins
  pkgs+=("$(sed -n 's/.* package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# SmartRefreshLayout's classes name the support library: move them to AndroidX (as Gradle's Jetifier does)
java build/Jetify.java "$T/classes/com/scwang"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
rm -f "$T"/aar/*.aar "$T"/aar-test/*.aar  # next copy-dependencies re-copies exactly the current dependency set
