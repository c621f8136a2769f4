#!/usr/bin/env python3
"""The whole-tree error report: compiles ALL of src/main/java (and stubs/), whatever excluded-sources.txt says, and
writes every error with its file and line, sorted by path, to target/report/errors.txt; prints the count per part
(tools/parts.txt). Kotlin errors come from kotlinc; Java ones from javac with -XDshould-stop.ifError=FLOW, which sees the
classes of every Kotlin file that compiles (kotlinc again without the Kotlin files with errors and the Kotlin files that
use them, until what is left compiles); errors that only say javac can't see a class that one of the Kotlin files left aside
declares are left aside. The second copies of excluded-duplicates.txt stay aside. Usage: tools/classpath.sh once, then tools/report.py"""
import collections, os, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from compilers import ROOT, SRC, STUBS, sources, r_sources, kotlinc, javac, kotlin_names, on_kotlin, declarations, \
    use_graph

out = os.path.join(ROOT, 'target/report')
os.makedirs(out, exist_ok=True)
# the second copies of classes that stand twice stay aside (excluded-duplicates.txt)
by_hand = {os.path.join(SRC, l.strip()) for l in open(os.path.join(ROOT, 'excluded-duplicates.txt'))
           if l.strip() and not l.startswith('#')}
files = [f for f in sources(SRC) if f not in by_hand] + sources(STUBS) + r_sources()
res = {'kt': kotlinc(files, out + '/kotlin-classes')}
# the Kotlin files with errors and the Kotlin files that use them stay aside, then those that still fail without them,
# until the rest compiles; if that never happens, javac sees the Kotlin classes of the last tools/recompute-excluded.py run
kt_users = collections.defaultdict(set)
for f, ds in use_graph([f for f in files if f.endswith('.kt')], *declarations(files)).items():
    for d in ds:
        kt_users[d].add(f)


def close(aside):
    todo = list(aside)
    while todo:
        for u in kt_users.get(todo.pop(), ()):
            if u not in aside:
                aside.add(u)
                todo.append(u)
    return aside


aside = close({e[0] for e in res['kt'] if e[0].endswith('.kt')})
kt_cp, names, pkgs = os.path.join(ROOT, 'target/recompute/kotlin-classes'), *kotlin_names(files)
for _ in range(40):
    left = kotlinc([f for f in files if f not in aside], out + '/kotlin-compiled')
    more = {e[0] for e in left if e[0].endswith('.kt')}
    if not left:
        kt_cp, (names, pkgs) = out + '/kotlin-compiled', kotlin_names(sorted(aside))
    if not more:
        break
    aside = close(aside | more)
with open(out + '/kotlin-aside.txt', 'w') as f:  # the Kotlin files javac could not see
    f.write(''.join(os.path.relpath(a, ROOT) + '\n' for a in sorted(aside)))
res['java'] = [e for e in javac([f for f in files if f.endswith('.java')], out + '/java-classes', flow=True,
                                extra_cp=kt_cp)
               if not on_kotlin(e[2], names, pkgs)]
errs = sorted(set(res['kt'] + res['java']), key=lambda e: (e[0], e[1], e[2]))


def rel(p):
    return os.path.relpath(p, ROOT) if p else '(no file)'


with open(out + '/errors.txt.new', 'w') as f:
    for p, line, msg in errs:
        f.write('%s:%d: %s\n' % (rel(p), line, msg))
os.replace(out + '/errors.txt.new', out + '/errors.txt')

parts, order = [], []
for l in open(os.path.join(ROOT, 'tools/parts.txt')):
    if l.strip() and not l.startswith('#'):
        p, *folders = l.split()
        parts += [(d + '/', p) for d in folders]
        order.append(p)


def part(path):
    r = os.path.relpath(path, SRC) if path.startswith(SRC) else None
    if r is None:
        return 'stubs' if path.startswith(STUBS) else 'other'
    best = max((d for d in parts if r.startswith(d[0])), key=lambda d: len(d[0]), default=(None, 'other'))
    return best[1]


count = collections.Counter(part(p) for p, _, _ in errs)
files_with = collections.defaultdict(set)
for p, _, _ in errs:
    files_with[part(p)].add(p)
with open(out + '/counts.txt.new', 'w') as f:
    for k in sorted(count, key=lambda k: order.index(k) if k in order else len(order)):
        f.write('%-6s %7d errors in %5d files\n' % (k, count[k], len(files_with[k])))
    f.write('total  %7d errors in %5d files\n' % (len(errs), len({p for p, _, _ in errs})))
os.replace(out + '/counts.txt.new', out + '/counts.txt')
print(open(out + '/counts.txt').read(), end='')
print('errors: target/report/errors.txt')
