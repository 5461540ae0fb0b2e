#!/bin/bash
# Takes the classes and resources out of the aars that Maven copied to $1, then makes R and the
# resource package $2 with Debian's aapt. javac can't read an aar, so each classes.jar is unpacked
# into target/classes (Robolectric's androidx.test aars into target/test-classes).
set -e
aars=$1
apk=$2
res=()
packages=()
mkdir -p target/classes target/test-classes target/generated-sources/r
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case $(basename "$dir") in
        monitor|espresso-idling-resource)
            unzip -qo "$dir/classes.jar" -d target/test-classes
            continue ;;
    esac
    unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F "$apk" --extra-packages "$extra"
