#!/usr/bin/env bash
# Android part of the Maven build (called by exec-maven-plugin in generate-sources,
# working directory = project base dir). Needs: bash, unzip, aapt, android-framework-res
#   (Debian: apt-get install -y aapt android-framework-res unzip).
#
# Usage: android-prep.sh TARGET_DIR APP_PACKAGE EXTRA_PACKAGES FRAMEWORK_RES_APK
#   EXTRA_PACKAGES: colon-separated packages of the app that also need an R class (may be empty)
#
# Input : TARGET_DIR/aar/main/*.aar, TARGET_DIR/aar/test/*.aar (copied by maven-dependency-plugin)
#         src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Output: AAR classes.jar (+ libs/*.jar) unpacked into TARGET_DIR/classes (main) or
#         TARGET_DIR/test-classes (test-only AARs, e.g. androidx.test:monitor);
#         TARGET_DIR/generated-sources/r/**/R.java (app + every AAR package with an R.txt);
#         TARGET_DIR/resources.ap_ (compiled resources + binary manifest, read by Robolectric);
#         TARGET_DIR/test-classes/com/android/tools/test_config.properties (Robolectric's
#         "build system API": android_merged_manifest, android_resource_apk, android_custom_package)
set -euo pipefail

target=$1 app_pkg=$2 extra_pkgs=$3 framework_res=$4
basedir=$(pwd)
manifest=$basedir/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "android-prep: no aapt; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: no unzip; run: apt-get install -y unzip" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "android-prep: no $framework_res; run: apt-get install -y android-framework-res" >&2; exit 1; }

x=$target/aar/x
rm -rf "$x"
mkdir -p "$x" "$target/classes" "$target/test-classes"

res_args=()
packages=()
if [ -n "$extra_pkgs" ]; then IFS=: read -r -a packages <<<"$extra_pkgs"; fi

for scope in main test; do
  if [ "$scope" = main ]; then dest=$target/classes; else dest=$target/test-classes; fi
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$x/$scope/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    [ "$scope" = main ] || continue   # test-only AARs: classes only
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt1 does not know aapt2's shorthand <id name="x"/> (lifecycle >= 2.3, savedstate >= 1.1)
      find "$d/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$d/res")
    fi
    # every library whose R.txt is not empty gets its own R class (same ids as the app's R)
    if [ -s "$d/R.txt" ]; then
      packages+=("$(grep -o -m 1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d '"' -f 2)")
    fi
  done
done

extra=$(printf '%s\n' "${packages[@]}" | awk -v app="$app_pkg" 'NF && $0 != app' | sort -u | paste -s -d : -)
assets_args=()
if [ -d "$basedir/src/main/assets" ]; then assets_args=(-A "$basedir/src/main/assets"); fi

# App res first: with several -S the first one wins, --auto-add-overlay lets the libraries add new names.
rtmp=$target/aar/r
rm -rf "$rtmp" && mkdir -p "$rtmp"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -S "$basedir/src/main/res" "${res_args[@]}" \
  "${assets_args[@]}" \
  -I "$framework_res" \
  -J "$rtmp" \
  -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

# Copy only R.java (the committed com/tj/shz/Manifest.java stays), and only when changed,
# so an unchanged build does not trigger a full recompile.
gen=$target/generated-sources/r
mkdir -p "$gen"
(cd "$rtmp" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$rtmp/$f" "$gen/$f"; then mkdir -p "$(dirname "$gen/$f")" && cp "$rtmp/$f" "$gen/$f"; fi
done

cfg=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$cfg")"
cat >"$cfg" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
EOF
echo "android-prep: $(ls "$target/aar/main" | wc -l) main AARs, $(ls "$target/aar/test" 2>/dev/null | wc -l) test AARs, R classes: $app_pkg${extra:+:$extra}"
