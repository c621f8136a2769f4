#!/usr/bin/env python3
"""Recomputes excluded-sources.txt, the list of what is left out of the build (Ant patterns relative to src/main/java,
and to stubs/ for the stand-ins, which the build filters with the same list).
Starts from all of src/main/java: leaves out the files that import a class declared nowhere (not in the tree, stubs/,
the R classes nor the libraries), then compiles what is left (kotlinc, then javac) and leaves out the files with errors
of their own, each time with every file that uses a left-out one, until what is left compiles. A folder all of whose
files are left out is written as one pattern. Usage: tools/classpath.sh once, then tools/recompute-excluded.py"""
import collections, os, re, sys, zipfile
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from compilers import ROOT, SRC, STUBS, sources, r_sources, kotlinc, javac, read, declarations, use_graph

tree = sources(SRC) + sources(STUBS)
gen = r_sources()
every = tree + gen


def rel(f):
    return os.path.relpath(f, STUBS if f.startswith(STUBS + os.sep) else SRC)


lib_classes, lib_pkgs = set(), set()
for jar in read('lib-cp.txt').split(':'):
    if os.path.isdir(jar):
        for d, _, fs in os.walk(jar):
            for f in fs:
                if f.endswith('.class'):
                    lib_classes.add(os.path.relpath(os.path.join(d, f[:-6]), jar).replace('/', '.').replace('$', '.'))
    elif os.path.isfile(jar):
        for n in zipfile.ZipFile(jar).namelist():
            if n.endswith('.class'):
                lib_classes.add(n[:-6].replace('/', '.').replace('$', '.'))
lib_pkgs = {c.rsplit('.', 1)[0] for c in lib_classes if '.' in c}

info, decl, pkg_names = declarations(every)
tree_pkgs = set(pkg_names)


def resolved(imp, kotlin):
    if imp.startswith(('java.', 'javax.')):  # the JDK's own classes, which the library jars don't hold
        return True
    if imp.endswith('.*'):
        p = imp[:-2]
        return p in tree_pkgs or p in lib_pkgs or p in lib_classes or p in decl
    if imp in decl or imp in lib_classes:
        return True
    parent = imp.rsplit('.', 1)[0]
    if parent in decl or parent in lib_classes:
        return True
    if '.Companion.' in imp and imp.split('.Companion.')[0] in decl:  # a Kotlin companion object's member
        return True
    parts = imp.split('.')
    for k in range(len(parts) - 2, 0, -1):  # a member of a nested class (Outer.Inner.CONSTANT)
        outer = '.'.join(parts[:k])
        if outer in decl:
            return any(all(n in info[f][1] for n in parts[k:-1]) for f in decl[outer])
    return kotlin and parent in lib_pkgs and not parent.startswith(('com.dalveren', 'com.ixtefen'))


uses = use_graph(tree, info, decl, pkg_names)
users = collections.defaultdict(set)
for f, ds in uses.items():
    for d in ds:
        users[d].add(f)


def close(out):
    todo = [f for f in out if f not in duplicates]  # a duplicate's users use the copy that is built
    while todo:
        for u in users.get(todo.pop(), ()):
            if u not in out:
                out.add(u)
                todo.append(u)
    return out


by_hand = [l.strip() for l in open(os.path.join(ROOT, 'excluded-duplicates.txt')) if l.strip() and not l.startswith('#')]
duplicates = {f for f in tree if rel(f) in by_hand}
out = {f for f in tree if not all(resolved(i, f.endswith('.kt')) for i in info[f][2]) or rel(f) in by_hand}
print('import a class declared nowhere: %d files' % len(out))
close(out)
work = os.path.join(ROOT, 'target/recompute')
os.makedirs(work, exist_ok=True)
rounds = open(work + '/rounds.txt', 'w')  # why files were left out: imports declared nowhere, then errors by round
rounds.write(''.join('%s:0: import declared nowhere: %s\n' % (f, i) for f in sorted(out) for i in info[f][2]
                     if not resolved(i, f.endswith('.kt'))))
while True:
    keep = [f for f in tree if f not in out]
    print('compiling %d files (%d left out)' % (len(keep), len(out)), flush=True)
    errs = []
    if any(f.endswith('.kt') for f in keep):
        errs = kotlinc(keep + gen, work + '/kotlin-classes')
        print('  kotlinc: %d errors' % len(errs), flush=True)
    if not errs:
        errs = javac([f for f in keep + gen if f.endswith('.java')], work + '/java-classes',
                     extra_cp=work + '/kotlin-classes')
        print('  javac: %d errors' % len(errs), flush=True)
    if not errs:
        break
    bad = {p for p, _, _ in errs if p in info and p in tree}
    if not bad:
        sys.exit('errors outside src/main/java and stubs/ (in R?), fix them first:\n' +
                 '\n'.join('%s:%d: %s' % e for e in errs[:50]))
    rounds.write(''.join('%s:%d: %s\n' % e for e in errs if e[0] in bad))
    out |= bad
    close(out)

# one pattern for a folder all of whose files are left out
by_dir = collections.defaultdict(lambda: [0, 0])
for f in tree:
    d = os.path.dirname(rel(f))
    while True:
        by_dir[d][0] += 1
        by_dir[d][1] += f in out
        if not d:
            break
        d = os.path.dirname(d)
patterns = set()
for f in sorted(rel(f) for f in out):
    d, best = os.path.dirname(f), None
    while d:
        if by_dir[d][0] == by_dir[d][1]:
            best = d
        d = os.path.dirname(d)
    patterns.add(best + '/**' if best else f)
patterns.update(by_hand)
with open(os.path.join(ROOT, 'excluded-sources.txt'), 'w') as fh:
    fh.write(''.join(p + '\n' for p in sorted(patterns)))
print('left out: %d of %d files, %d patterns in excluded-sources.txt' % (len(out), len(tree), len(patterns)))
