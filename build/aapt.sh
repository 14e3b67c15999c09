#!/usr/bin/env bash
# Links src/main/res with the resources of every unpacked AAR (target/aars/*) in one aapt run:
# writes R.java for the app and each library package, the resource package that Robolectric
# reads, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Unpack each AAR that Maven copied to target/aar-files; its classes (classes.jar, libs/*.jar)
# go to target/classes, where javac and the tests find them.
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    # aapt 1 reads <item type="id"> but not the <id> shorthand of newer AARs
    [ -d "$d/res" ] && grep -rl '<id name=' "$d/res" | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
    done
  fi
done
# Robolectric's own AAR dependencies (androidx.test) go on the test class path
for f in "$T"/test-aar-files/*.aar; do
  [ -f "$f" ] || continue
  mkdir -p "$T/test-classes"
  unzip -qo -p "$f" classes.jar > "$T/test-aar.jar" && unzip -qo "$T/test-aar.jar" -d "$T/test-classes"
done
args=(-S src/main/res)
pkgs=()
for d in "$T"/aars/*/; do
  # uCrop 2.2.0 runs on the old support library: its classes only; their resources clash with AndroidX
  case "$d" in *appcompat-v7*|*support-compat*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
# TUIKit (a stand-in in stubs/tuikit) reads its layouts through its own R
pkgs+=(com.tencent.qcloud.tuikit.tuichat)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${args[@]}" -A "$T/assets" -I "$FRAMEWORK" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/miyou.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/miyou.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.torvania.miyou
P
