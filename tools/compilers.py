"""kotlinc and javac over a set of source files, each error as (path, line, message); shared by report.py and
recompute-excluded.py. Run tools/classpath.sh first: it writes target/lib-cp.txt and target/kotlinc-cp.txt."""
import collections, os, re, shutil, subprocess, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
STUBS = os.path.join(ROOT, 'stubs')
HEAP = os.environ.get('COMPILER_HEAP', '6g')


def read(name):
    return open(os.path.join(ROOT, 'target', name)).read().strip()


def sources(top):
    """Every .java and .kt file under top, as absolute paths."""
    out = []
    for d, _, fs in os.walk(top):
        out += [os.path.join(d, f) for f in fs if f.endswith(('.java', '.kt'))]
    return sorted(out)


def r_sources():
    """The R classes that aapt and tools/android-res.sh wrote into target/src, and the React Native add-on packages
    that tools/npm-sources.sh took from npm into target/npm-src."""
    out = []
    for d, _, fs in os.walk(os.path.join(ROOT, 'target/src')):
        out += [os.path.join(d, f) for f in fs if f == 'R.java']
    return out + sources(os.path.join(ROOT, 'target/npm-src'))


def _argfile(paths):
    f = tempfile.NamedTemporaryFile('w', suffix='.args', delete=False)
    f.write('\n'.join('"%s"' % p for p in paths))
    f.close()
    return '@' + f.name


KT_ERR = re.compile(r'^([^\s:]+?\.(?:kt|java)):(\d+):\d+: error: (.*)$')


def kotlinc(files, out, extra_cp='', java_roots=()):
    """kotlinc over the .kt files (the .java ones are read for resolution). Returns the errors."""
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cp = read('lib-cp.txt') + (':' + extra_cp if extra_cp else '')
    parcelize = [j for j in read('kotlinc-cp.txt').split(':') if 'kotlin-parcelize-compiler' in j]
    cmd = ['java', '-Xmx' + HEAP, '-Xss8m', '-cp', read('kotlinc-cp.txt'), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
           '-Xplugin=' + parcelize[0], '-Xnullability-annotations=@android.annotation:warn',
           '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn', '-cp', cp, '-d', out] + ['-Xjava-source-roots=' + r for r in java_roots] + [_argfile(files)]
    p = subprocess.run(cmd, capture_output=True, text=True, cwd=ROOT)
    with open(out + '.log', 'w') as log:
        log.write(p.stdout + p.stderr)
    errs = []
    for line in (p.stdout + p.stderr).splitlines():
        m = KT_ERR.match(line)
        if m:
            errs.append((os.path.join(ROOT, m.group(1)), int(m.group(2)), m.group(3)))
        elif line.startswith('error:'):
            errs.append(('', 0, line))
    if p.returncode and not errs:
        errs.append(('', 0, 'kotlinc failed: ' + (p.stdout + p.stderr)[-2000:]))
    return errs


JV_ERR = re.compile(r'^(/.+?\.java):(\d+): error: (.*)$')


def javac(files, out, extra_cp='', flow=False, sourcepath=None):
    """javac over the .java files. With flow, it goes on past unresolved names to check every file as far as it can."""
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cp = read('lib-cp.txt') + (':' + extra_cp if extra_cp else '')
    cmd = ['javac', '-J-Xmx' + HEAP, '-J-Xss8m', '-d', out, '-cp', cp, '-encoding', 'UTF-8', '-proc:none', '-nowarn',
           '-implicit:none', '-Xmaxerrs', '10000000', '-Xlint:none', '--release', '17']
    if flow:
        cmd.append('-XDshould-stop.ifError=FLOW')
    if sourcepath:
        cmd += ['-sourcepath', sourcepath]
    p = subprocess.run(cmd + [_argfile(files)], capture_output=True, text=True)
    errs, cur = [], None
    for line in p.stdout.splitlines() + p.stderr.splitlines():
        m = JV_ERR.match(line)
        if m:
            cur = [m.group(1), int(m.group(2)), m.group(3)]
            errs.append(cur)
        elif cur and re.match(r'^\s+(symbol|location|required|found|reason):', line):
            cur[2] += '; ' + line.strip()
    if p.returncode and not errs:
        errs.append(['', 0, 'javac failed: ' + (p.stdout + p.stderr)[-2000:]])
    return [tuple(e) for e in errs]


KT_DECL = re.compile(r'^(?:[a-z@(][\w\s@().,="]*?\s)?(?:class|interface|object|typealias)\s+`?(\w+)', re.M)


def kotlin_names(files):
    """Simple names of the classes and file facades (XKt, @file:JvmName) that the Kotlin files declare, and their packages."""
    names, pkgs = set(), set()
    for f in files:
        if not f.endswith('.kt'):
            continue
        text = open(f, encoding='utf-8', errors='replace').read()
        m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        if m:
            pkgs.add(m.group(1))
        names.update(KT_DECL.findall(text))
        jn = re.search(r'@file:JvmName\("(\w+)"\)', text)
        names.add(jn.group(1) if jn else os.path.basename(f)[:-3].replace('.', '_') + 'Kt')
    return names, pkgs


def on_kotlin(message, names, pkgs):
    """A javac error that only says it can't see a class that a Kotlin file declares (javac reads no Kotlin)."""
    m = re.match(r'package ([\w.]+) does not exist', message)
    if m:   # also X.INSTANCE or X.Companion on a Kotlin class X, which javac reads as a package X
        return m.group(1) in pkgs or m.group(1).split('.')[-1] in names
    m = re.search(r'symbol:\s+(?:class|variable|static) (\w+)', message)
    if message.startswith('cannot find symbol') and m:
        if m.group(1) in names:
            return True
        loc = re.search(r'location: (?:class|interface|package) ([\w.]+)', message)
        return bool(loc and (loc.group(1).split('.')[-1] in names or loc.group(1) in pkgs))
    return False


COMMENT = re.compile(r'//[^\n]*|/\*.*?\*/', re.S)
STRING = re.compile(r'"(?:\\.|[^"\\\n])*"')
CLASS = re.compile(r'\b(?:enum\s+class|annotation\s+class|class|interface|enum|object|typealias|@interface)\s+`?(\w+)')
TOPFUN = re.compile(r'^(?:[\w@]+\s+)*(?:fun|val|var)\s+(?:<[^>\n]*>\s*)?(?:[\w.<>?, *]+\.)?`?(\w+)', re.M)


def declarations(files):
    """Each file's package, the names it declares, its imports and the words its code uses; and the files that
    declare each qualified name, and each simple name of each package."""
    info = {}
    decl = collections.defaultdict(set)   # fully qualified name -> files declaring it
    pkg_names = collections.defaultdict(lambda: collections.defaultdict(set))  # package -> simple name -> files
    for f in files:
        text = open(f, encoding='utf-8', errors='replace').read()
        code = STRING.sub('""', COMMENT.sub(' ', text))
        m = re.search(r'^\s*package\s+([\w.]+)', code, re.M)
        pkg = m.group(1) if m else ''
        names = set(CLASS.findall(code))
        if f.endswith('.kt'):
            names.update(TOPFUN.findall(code))
            jn = re.search(r'@file:JvmName\("(\w+)"\)', text)
            names.add(jn.group(1) if jn else os.path.basename(f)[:-3].replace('.', '_') + 'Kt')
        imports = re.findall(r'^\s*import\s+(?:static\s+)?([\w`]+(?:\.[\w`]+)*(?:\.\*)?)', code, re.M)
        words = set(re.findall(r'\b[A-Za-z_]\w*\b', code))
        if f.endswith('.kt'):  # names used inside string templates, which STRING strips
            for a, b in re.findall(r'\$\{([^}"]*)\}|\$([A-Za-z_]\w*)', text):
                words.update(re.findall(r'\b[A-Za-z_]\w*\b', a or b))
        info[f] = (pkg, names, [i.replace('`', '') for i in imports], words)
        for n in names:
            decl[pkg + '.' + n].add(f)
            pkg_names[pkg][n].add(f)
    return info, decl, pkg_names


def use_graph(files, info, decl, pkg_names):
    """The files of the tree that each of the files uses: what it imports and the names of its own package it mentions."""
    uses = {}
    for f in files:
        pkg, names, imports, tokens = info[f]
        dep = set()
        for imp in imports:
            if imp.endswith('.*'):
                for n, fs in pkg_names.get(imp[:-2], {}).items():
                    if n in tokens:
                        dep |= fs
            else:
                dep |= decl.get(imp, set()) | decl.get(imp.rsplit('.', 1)[0], set()) | decl.get(imp.split('.Companion.')[0], set())
        for n, fs in pkg_names.get(pkg, {}).items():
            if n in tokens:
                dep |= fs
        uses[f] = dep - {f}
    return uses
