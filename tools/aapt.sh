#!/usr/bin/env bash
# Build step: unpacks the AAR dependencies that Maven copied to target/aar/<scope>/, puts their classes on the
# class paths (target/classes, target/test-classes) and links the app's res/ with theirs through Debian's aapt,
# which writes R.java (app and library packages) and the resource package that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/aapt" "$t/aapt"
res_args=() pkgs=()
for scope in compile test; do
  dest=$t/classes; [[ $scope == test ]] && dest=$t/test-classes
  for aar in "$t/aar/$scope"/*.aar; do
    [[ -e $aar ]] || continue
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [[ -f $jar ]] && unzip -qo "$jar" -d "$dest"; rm -f "$dest/META-INF/MANIFEST.MF"
    done
    if [[ $scope == compile ]]; then
      [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
      [[ -d $dir/assets ]] && res_args+=(-A "$dir/assets")
      if [[ -s $dir/R.txt ]]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$base/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/res" "${res_args[@]}" \
  -J "$t/generated-sources/aapt" -F "$t/aapt/resources.ap_"
