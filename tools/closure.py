#!/usr/bin/env python3
"""Prints the AAR/jar closure of the given G:A:V seeds, highest version wins (as Gradle does).
POMs are fetched into the local Maven repository with `mvn dependency:get`. Used to write the pom's flat dependency list."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor
REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"
def vkey(v):
    return [int(p) if p.isdigit() else p for p in re.split(r"[.\-]", v)]
def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")
def fetch(gav):
    g, a, v = gav
    if not os.path.exists(pom_path(g, a, v)):
        subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom", "-Dtransitive=false"],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return gav
def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None
def read(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        return None, []
    root = ET.parse(p).getroot()
    props = {"project.version": v, "version": v, "pom.version": v}
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    deps = []
    de = root.find(NS + "dependencies")
    for d in (de if de is not None else []):
        if text(d, "scope") in ("test", "provided", "system") or text(d, "optional") == "true":
            continue
        dv = sub(text(d, "version"))
        m = re.match(r"^\[([^,\]]+)(?:,([^\]\)]*))?[\]\)]$", dv)
        if m:
            dv = m.group(1)
        deps.append((sub(text(d, "groupId")), sub(text(d, "artifactId")), dv))
    return text(root, "packaging") or "jar", deps
def main(seeds, skip):
    best, pack, order = {}, {}, []
    todo = [tuple(s.split(":")) for s in seeds]
    with ThreadPoolExecutor(8) as ex:
        while todo:
            todo = [t for t in todo if (t[0], t[1]) not in skip and
                    ((t[0], t[1]) not in best or vkey(t[2]) > vkey(best[(t[0], t[1])]))]
            if not todo:
                break
            list(ex.map(fetch, todo))
            nxt = []
            for g, a, v in todo:
                if (g, a) in best and vkey(v) <= vkey(best[(g, a)]):
                    continue
                best[(g, a)] = v
                if (g, a) not in order:
                    order.append((g, a))
                p, deps = read(g, a, v)
                pack[(g, a)] = p
                nxt += deps
            todo = nxt
    for g, a in order:
        print(f"{g}:{a}:{best[(g, a)]}:{pack[(g, a)]}")
if __name__ == "__main__":
    args = sys.argv[1:]
    skip = {tuple(s[1:].split(":")[:2]) for s in args if s.startswith("-")}
    main([s for s in args if not s.startswith("-")], skip)
