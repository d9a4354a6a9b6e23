#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  aapt-build.sh BASEDIR TARGETDIR APP_PACKAGE
# Inputs : TARGETDIR/aapt/aars-main.txt, aars-test.txt  (':'-separated AAR paths, written by
#          maven-dependency-plugin:build-classpath), BASEDIR/src/main/{AndroidManifest.xml,res,assets}
# Outputs: AAR classes.jar (+ libs/*.jar) unpacked into TARGETDIR/classes (main) / test-classes (test)
#          TARGETDIR/aapt/r/**/R.java   app R (aapt) + one R per library package (from its R.txt)
#          TARGETDIR/aapt/resources.ap_ compiled manifest + resources.arsc + res/ (for Robolectric)
#          TARGETDIR/aapt/R.txt         symbol list
#          TARGETDIR/aapt/aar-jars-main.txt  ':'-separated unpacked classes.jar of the main AARs
set -euo pipefail
base=$1; target=$2; pkg=$3
out=$target/aapt
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip python3; do
  command -v $tool >/dev/null || { echo "aapt-build: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "aapt-build: $fw not found (apt-get install android-framework-res)" >&2; exit 1; }

manifest=$base/src/main/AndroidManifest.xml
appres=$base/src/main/res
assets=$base/src/main/assets
appids=$base/src/main/java/${pkg//.//}/AppResources.java
mkdir -p $out/aars $target/classes $target/test-classes

# Skip everything when no input changed since the last run (keeps incremental `mvn test` fast:
# rewriting R.java or classes would make maven-compiler-plugin recompile the whole module).
stampsrc=$( { cat $out/aars-main.txt $out/aars-test.txt; echo "$pkg $fw";
              find $manifest $appres $appids $base/tools/aapt-build.sh $base/tools/rtxt2java.awk $base/tools/pin-ids.py $(ls -d $assets 2>/dev/null) -type f -printf '%p %T@ %s\n' | sort; } | md5sum | cut -d' ' -f1)
if [ -f $out/stamp ] && [ "$(cat $out/stamp)" = "$stampsrc" ] && [ -f $out/resources.ap_ ] \
   && [ -f $target/classes/.aar-classes ] && [ -f $target/test-classes/.aar-classes ]; then
  exit 0  # up to date
fi

# 1. unpack each AAR; its classes go to the class directory of its scope
resdirs=(); libs=()
unpack() { # listfile classdir wantres
  local list=$1 classdir=$2 wantres=$3 aar name d j
  for aar in $(tr ':' ' ' < $list); do
    # <last groupId segment>-<artifactId>-<version>: androidx.core:core and androidx.test:core differ
    name=$(basename $(dirname $(dirname $(dirname $aar))))-$(basename $aar .aar)
    d=$out/aars/$name
    rm -rf $d; mkdir -p $d
    unzip -q -o $aar -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d $classdir; fi
    done
    [ $wantres = yes ] || continue
    if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
      # down-level aapt2-only spellings that aapt v1 rejects (same meaning):
      #   <id name="x"/>                       -> <item type="id" name="x"/>   (lifecycle 2.6, savedstate 1.2)
      #   <attr format=".." name="android:x"/> -> <attr name="android:x"/>    (constraintlayout 2.x)
      find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      #   "@id/x" used before its "@+id/x" in the same layout (material) -> "@+id/x"
      find $d/res -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      resdirs+=(-S $d/res)
    fi
    # a library whose R.txt lists symbols gets an R class (its classes.jar has none)
    if [ -s $d/R.txt ]; then libs+=($d); fi
  done
  touch $classdir/.aar-classes
}
unpack $out/aars-main.txt $target/classes yes
# the main AARs' jars, for a plain javac class path (see -Psurvey)
for a in $(tr ':' ' ' < $out/aars-main.txt); do
  for j in $out/aars/$(basename $(dirname $(dirname $(dirname $a))))-$(basename $a .aar)/{classes.jar,libs/*.jar}; do
    if [ -f "$j" ]; then echo "$j"; fi
  done
done | paste -sd: - > $out/aar-jars-main.txt
unpack $out/aars-test.txt $target/test-classes no

# 2. aapt: app res first (wins over libraries), libraries as auto-added overlays.
#    R.java for the app package only; library R classes are cut from the full table below
#    (aapt's --extra-packages would write the full table once per library package: ~2 MB each).
rm -rf $out/r $out/resources.ap_ $out/pins; mkdir -p $out/r
# every name res/ defines gets the id AppResources.java gives it (public.xml), so R.x.y == AppResources.x.y
python3 $base/tools/pin-ids.py $appids $out/pins $appres "${resdirs[@]/#-S/}"
assetarg=(); [ -d $assets ] && assetarg=(-A $assets)
[ -n "${AAPT_VERBOSE:-}" ] && set -x
aapt package -f -m --auto-add-overlay \
  -M $manifest -I $fw \
  -S $appres -S $out/pins "${resdirs[@]}" "${assetarg[@]}" \
  -J $out/r --output-text-symbols $out \
  -F $out/resources.ap_
{ set +x; } 2>/dev/null

# 3. one R per library package, holding the symbols of the library's R.txt with this build's values
declare -A done_pkg=([$pkg]=1)
for d in "${libs[@]}"; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && [ -z "${done_pkg[$p]:-}" ] || continue
  done_pkg[$p]=1
  mkdir -p $out/r/${p//.//}
  awk -v pkg=$p -v verbose=${AAPT_VERBOSE:-} -f $base/tools/rtxt2java.awk $out/R.txt $d/R.txt > $out/r/${p//.//}/R.java
done
echo "$stampsrc" > $out/stamp
[ -n "${AAPT_VERBOSE:-}" ] && echo "aapt-build: ${#resdirs[@]} res args, R for $pkg + $(( ${#done_pkg[@]} - 1 )) library packages"
exit 0
