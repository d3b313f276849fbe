#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes), and makes R with Debian's aapt from the app's and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes r
res_args=()
packages=()
for aar in aar/*.aar; do
    dir="aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d classes; done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=()
for pkg in "${packages[@]}"; do
    grep -rlq "${pkg//.//}/R\\$" classes && extra+=("$pkg")
done
rm -rf r && mkdir r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" -J r -F app.ap_
javac --release 8 -nowarn -d classes $(find r -name R.java)
