#!/usr/bin/env bash
# Lays out $TARGET/src-main: links to the first-commit files that the build compiles, so that the
# files stay where they are. Called by Maven in generate-sources (exec-maven-plugin).
#   $1 = project basedir, $2 = build directory, $3 = the folder of list files (*.txt: paths under
#        src/main/java, # comments), or 'all' for all of src/main/java (only to read its errors), $4 = an optional extra list file
set -euo pipefail
BASEDIR=$1
TARGET=$2
LIST=$3
EXTRA=${4:-}
SRC=$BASEDIR/src/main/java
OUT=$TARGET/src-main
rm -rf "$OUT"
mkdir -p "$OUT"
if [ "$LIST" = all ]; then
    (cd "$SRC" && find . -name '*.kt' -o -name '*.java') > "$TARGET/src-main.txt"
else
    cat "$LIST"/*.txt ${EXTRA:+"$EXTRA"} | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | { grep -v '^$' || true; } > "$TARGET/src-main.txt"
fi
n=0
while read -r f; do
    [ -f "$SRC/$f" ] || { echo "sources.sh: $f is not under src/main/java" >&2; exit 1; }
    mkdir -p "$OUT/$(dirname "$f")"
    ln -sf "$SRC/$f" "$OUT/$f"
    n=$((n + 1))
done < <(sort -u "$TARGET/src-main.txt")
echo "sources.sh: $n files of src/main/java in the build"
