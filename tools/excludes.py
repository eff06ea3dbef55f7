#!/usr/bin/env python3
"""Finds the first commit's files that don't compile yet and writes them into pom.xml's exclude list.

Run from the project's root after `mvn -q generate-sources`: python3 tools/excludes.py
It compiles src/main/java with the stubs and R as Maven does (the source roots on javac's source path,
so a file that names an excluded class compiles that class too), drops each file that javac reports an
error in, and each file that names an excluded class with errors, and repeats until the rest compiles.
"""
import os, re, subprocess, sys, tempfile

ROOT = "src/main/java"
subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt",
                "-Dmdep.includeScope=compile"], capture_output=True, check=True)
cp = open("target/cp.txt").read().strip()
import glob
cp = ":".join(sorted(glob.glob("target/aars-x/compile/*/classes.jar") + glob.glob("target/aars-x/compile/*/libs/*.jar"))) + ":" + cp

def java_files(d):
    out = []
    for base, _, files in os.walk(d):
        out += [os.path.join(base, f) for f in files if f.endswith(".java")]
    return sorted(out)

src = java_files(ROOT)
extra = java_files("stubs/android") + java_files("target/generated-sources/r")

def cls_of(path):
    return path[len(ROOT) + 1:-5].replace("/", ".")

texts = {p: open(p, encoding="utf-8", errors="replace").read() for p in src}


def users_of(names, among):
    """Files of among that name one of the classes (qualified, or by simple name in the same package)."""
    hit = set()
    for p in among:
        t, pkg = texts[p], cls_of(p).rsplit(".", 1)[0]
        for n in names:
            q, simple = n.rsplit(".", 1)
            named = re.search(r"\b" + simple + r"\b", t)
            if n in t or named and (q == pkg or f"import {q}.*;" in t):
                hit.add(p)
                break
    return hit

excluded = set()
while True:
    todo = [p for p in src if p not in excluded]
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile("w", suffix=".txt", delete=False) as lst:
        lst.write("\n".join(todo + extra))
        lst.close()
        r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-proc:none", "--release", "17",
                            "-encoding", "UTF-8", "-cp", cp, "-sourcepath",
                            ROOT + ":stubs/android:target/generated-sources/r", "-d", out, "@" + lst.name],
                           capture_output=True, text=True)
    bad = set()
    other = set()
    for m in re.finditer(r"^(\S+\.java):\d+: error:", r.stderr, re.M):
        f = m.group(1)
        (bad if f.startswith(ROOT) else other).add(f)
    if other:
        print("errors outside the first commit's files:", *sorted(other), sep="\n  ")
        print(r.stderr[:20000])
        sys.exit(1)
    if r.returncode == 0:
        break
    implicit = bad & excluded  # compiled from the source path: follow who names them, through excluded files too
    while True:
        more = users_of({cls_of(p) for p in implicit}, excluded - implicit)
        if not more:
            break
        implicit |= more
    bad = (bad - excluded) | users_of({cls_of(p) for p in implicit}, todo)
    if not bad:
        print("no user found for", sorted(implicit)); print(r.stderr[:3000]); sys.exit(1)
    print(f"{len(todo)} compiled, {len(bad)} with errors", flush=True)
    excluded |= bad

pom = open("pom.xml", encoding="utf-8").read()
lines = "".join(f"            <exclude>{p[len(ROOT) + 1:]}</exclude>\n" for p in sorted(excluded))
pom = re.sub(r"(<!--EXCLUDES-->\n).*?(\s*</excludes>)", lambda m: m.group(1) + lines.rstrip("\n") + m.group(2),
             pom, flags=re.S)
open("pom.xml", "w", encoding="utf-8").write(pom)
print(f"in the build: {len(src) - len(excluded)} of {len(src)}; out: {len(excluded)}")
