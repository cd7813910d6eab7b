#!/usr/bin/env bash
# Android resource + AAR step of the Maven build (exec-maven-plugin, phase generate-sources).
# Input: target/aar-main.txt and target/aar-test.txt, ':'-separated paths of the resolved AAR files
#        (written by maven-dependency-plugin:build-classpath), and the framework to link against:
#        Debian's API-29 framework-res.apk (apt-get install android-framework-res), or $ANDROID_FRAMEWORK_RES.
#  1. unzips each AAR once to target/aar/<groupId>.<artifactId>-<version>/
#  2. AAR classes onto the class path: classes.jar + libs/*.jar of main AARs are extracted into
#     target/classes, those of test-only AARs into target/test-classes
#  3. the stand-in native library (stubs/native) -> target/native, on the tests' java.library.path
#  4. aapt (v1): R.java for the app and for every AAR package -> target/generated-sources/r,
#     binary resources apk for Robolectric -> target/resources.ap_
# usage: android-prepare.sh <project.basedir> <project.build.directory> <settings.localRepository>
set -euo pipefail
base=$1
out=$2
repo=${3%/}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
[ -f "$framework" ] || { echo "android-prepare.sh: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }
manifest="$base/src/main/AndroidManifest.xml"

# aapt v1 does not accept a few constructs that AAR resources (written for aapt2) contain
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;          # <id name=x/>  ->  <item type="id" .../>
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;  # no format= on framework attrs
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;  #   inside <declare-styleable>
  '
  # aapt v1 creates an id only when it meets "@+id/x": a forward reference "@id/x" (x declared
  # further down the same layout, fine for aapt2; material's time picker) is "No resource found"
  find "$1" -name '*.xml' -type f -not -path '*/values*/*' -print0 | xargs -0 -r perl -pi -e '
    s{="\@id/}{="\@+id/}g;
  '
}

# unpack <aar path> ; prints the directory
unpack() {
  local f=$1 rel g a v d
  rel=${f#"$repo"/}                       # androidx/core/core/1.9.0/core-1.9.0.aar
  v=$(basename "$(dirname "$rel")"); a=$(basename "$(dirname "$(dirname "$rel")")")
  g=$(dirname "$(dirname "$(dirname "$rel")")"); g=${g//\//.}
  d="$out/aar/$g.$a-$v"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    sanitize_res "$d/res"
    touch "$d/.done"
  fi
  echo "$d"
}

# classes.jar + libs/*.jar -> class dir (META-INF kept: kotlinc needs META-INF/*.kotlin_module)
extract_classes() {
  local d=$1 dest=$2 j
  mkdir -p "$dest"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
}

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

main_aars=()
while IFS= read -r f; do
  d=$(unpack "$f"); main_aars+=("$d"); extract_classes "$d" "$out/classes"
done < <(read_list "$out/aar-main.txt")
while IFS= read -r f; do
  d=$(unpack "$f"); extract_classes "$d" "$out/test-classes"
done < <(read_list "$out/aar-test.txt")

# sources are staged afresh each build (pom.xml's exclude list may have grown)
rm -rf "$out/java-src"

jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out/native"
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$out/native/libwireless-security.so" \
  "$base/stubs/native/wireless-security.c"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
res_args=(-S "$base/src/main/res")        # the first -S wins where names clash: app before libraries
pkgs=(com.seldenix.ssp.ad)
for d in "${main_aars[@]}"; do
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
done
pkgs+=(com.seldenix.ssp.ad)                # the ad library's own R (its native ad layouts)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
if [ -d "$base/src/main/assets" ]; then asset_args=(-A "$base/src/main/assets"); fi

rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  -J "$out/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"
echo "aapt: R.java for $app_pkg + ${#pkgs[@]} library packages, $(( ${#res_args[@]} / 2 )) res dirs -> $out/resources.ap_"
