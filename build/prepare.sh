#!/usr/bin/env bash
# Run by Maven before compiling: takes the libraries' classes out of their AARs, links the resources
# (build/resources.py) and copies the sources that compile: all of src/main/java but build/excluded.txt.
set -euo pipefail
whole=${1:-false}
T=target
mkdir -p "$T/classes" "$T/aar-x"
find "$T/aars" -name '*.aar' | while read -r aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  # .done-2: taken out with the Kotlin module files, which kotlinc needs to see top-level functions.
  if [ ! -f "$d/.done-2" ] || [ "$aar" -nt "$d/.done-2" ] || [ ! -d "$T/classes/androidx" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
    touch "$d/.done-2"
  fi
done
python3 build/resources.py
rm -rf "$T/src"
mkdir -p "$T/src"
if [ "$whole" != true ]; then
  cp -r src/main/java/. "$T/src/"
  { grep -v '^#' build/excluded.txt | grep -v '^test:' || true; } | while read -r f; do
    [ -n "$f" ] && rm -f "$T/src/$f"
  done
fi
# The tests, less those that the list names as test:PATH (under src/test/java): they need files still left out.
rm -rf "$T/test-src" "$T/test-classes"
mkdir -p "$T/test-src"
cp -r src/test/java/. "$T/test-src/"
{ grep '^test:' build/excluded.txt || true; } | while read -r f; do
  rm -f "$T/test-src/${f#test:}"
done
exit 0
