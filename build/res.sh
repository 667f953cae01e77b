#!/usr/bin/env bash
# Expands each AAR's classes.jar into target/classes, unpacks the PullToRefresh apklib's sources (patched),
# and links the app's resources with the support library's (Debian aapt2) into target/resources.ap_
# and R.java for com.galrirex.fund, com.galrirex.chart, com.galrirex.support and each library package.
# androidx and material resources are left out: they do not link into one table with support 28.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-res; gen=$target/generated-sources
mkdir -p "$work" "$target/classes" "$gen/r" "$gen/ptr"
flats=(); pkgs=(com.galrirex.chart com.galrirex.support)
for aar in "$target"/aars/*.aar "$target"/aars/*.apklib; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar"); dir=$work/${name%.*}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*'); fi
    if [ -d "$dir/src" ]; then
      cp -r "$dir/src/." "$gen/ptr/"
      # PullToRefresh 2.1.1 as served never calls the refresh listener from setRefreshing(); the app,
      # like later releases of the library, relies on it (95 calls start a screen's first load so).
      patch -s -d "$gen/ptr/com/handmark/pulltorefresh/library" -p0 < "$base/build/ptr-setrefreshing.patch"
    fi
  fi
  case $name in androidx.*|com.google.android.material.*) continue;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  if [ ! -f "$dir/res.zip" ]; then aapt2 compile --dir "$dir/res" -o "$dir/res.zip"; fi
  flats+=(-R "$dir/res.zip")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
app=$target/app-res.zip
rm -f "$app"; aapt2 compile --dir "$base/src/main/res" -o "$app"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  --stable-ids "$base/build/stable-ids.txt" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${flats[@]}" -R "$app" "${assets[@]}" \
  --java "$gen/r" -o "$target/resources.ap_"
