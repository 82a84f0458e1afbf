#!/usr/bin/env bash
# Explodes the AARs that Maven copied, then compiles the Android resources with Debian's aapt:
# the app's res and each AAR's res, R.java for the app and for each AAR package that reads its own
# R (a non-empty R.txt), and resources.ap_ for Robolectric.
# usage: aapt-package.sh MANIFEST APP_RES AAR_COPY_DIR AAR_UNPACK_DIR GEN_DIR OUT_AP_
set -euo pipefail
manifest=$1 app_res=$2 aar_copy=$3 aar_unpack=$4 gen_dir=$5 out_apk=$6
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] || { echo "apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$aar_unpack"
for aar in "$aar_copy"/*/*.aar; do
  [ -e "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")")
  mkdir -p "$aar_unpack/$scope/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$aar_unpack/$scope/$(basename "$aar" .aar)"
done

res_args=(-S "$app_res") pkgs=()
for lib in "$aar_unpack"/compile/*/; do
  lib=${lib%/}
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then res_args+=(-S "$lib/res"); fi
  if [ -s "$lib/R.txt" ]; then
    pkgs+=("$(tr '\n' ' ' < "$lib/AndroidManifest.xml" | sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p')")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)

rm -rf "$gen_dir"
mkdir -p "$gen_dir"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -I "$FRAMEWORK_RES" \
  -J "$gen_dir" -F "$out_apk" --extra-packages "$extra" "${res_args[@]}"
