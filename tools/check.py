#!/usr/bin/env python3
"""Quick check of some files or folders (paths under the project): kotlinc over their .kt files, reading all Java of
src/main/java and stubs/ for resolution, and javac over their .java files, finding the other Java on the source path.
Prints only the errors in the given files. Kotlin files outside the given ones are seen as the last tools/report.py
(or else tools/recompute-excluded.py) compiled them: a use of another shows as unresolved here. Usage: tools/check.py PATH..."""
import os, sys, tempfile
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
os.environ.setdefault('COMPILER_HEAP', '2g')
import compilers
from compilers import ROOT, SRC, STUBS, sources, r_sources, kotlinc, javac

given = []
for a in sys.argv[1:]:
    a = os.path.abspath(a)
    given += sources(a) if os.path.isdir(a) else [a]
given = sorted(set(given))
work = tempfile.mkdtemp(prefix='check-')
kts = [f for f in given if f.endswith('.kt')]
errs = []
seen = ':'.join(os.path.join(ROOT, d) for d in ('target/report/kotlin-compiled', 'target/recompute/kotlin-classes'))
if kts:
    errs += kotlinc(kts + r_sources(), work + '/k', java_roots=[SRC, STUBS], extra_cp=seen)
jv = [f for f in given if f.endswith('.java')]
if jv:
    compilers_javac_src = ':'.join([SRC, STUBS, os.path.join(ROOT, 'target/src')])
    # javac sees the Kotlin classes compiled here, then those of the last report and recompute
    kotlin_out = work + '/k:' + seen
    errs += javac(jv, work + '/j', flow=True, sourcepath=compilers_javac_src, extra_cp=kotlin_out)
mine = set(given)
shown = sorted({e for e in errs if e[0] in mine or not e[0]})
for p, line, msg in shown:
    print('%s:%d: %s' % (os.path.relpath(p, ROOT) if p else '(no file)', line, msg))
print('%d errors in %d files' % (len(shown), len({e[0] for e in shown})))
