#!/usr/bin/env python3
"""Lists the fields that the code (src/main/java, stubs/) reads from the app's R classes (com.dalveren.ar.R and the
other R packages that tools/android-res.sh copies from it), and those that an aapt run does not make.

  python3 tools/r-fields.py [R.java]        default R.java: target/src/com/dalveren/ar/R.java
  python3 tools/r-fields.py --uses          every field with the files that read it (type name file...)

Prints the missing fields per type and a count; R.layout is listed apart (each part writes its own layouts). Resource
ids that the code writes as numbers (0x7f..., 21xxxxxxxx) must name a resource too (res/values/public.xml pins them).
"""
import os, re, sys
from collections import defaultdict

APP_R = ('com.dalveren.ar', 'com.dalveren.ar.dfpluginshopee15', 'com.dalveren.friends', 'com.facebook')
ROOTS = ('src/main/java', 'stubs')
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMPORT = re.compile(r'^\s*import\s+([\w.]+?)\s*(?:as\s+(\w+))?\s*;?\s*$', re.M)
FQN = re.compile(r'\b(?:' + '|'.join(re.escape(p) for p in APP_R) + r')\.R\.(\w+)\.(\w+)')


def strip_comments(text):
    text = re.sub(r'/\*.*?\*/', lambda m: '\n' * m.group(0).count('\n'), text, flags=re.S)
    return re.sub(r'(?m)(^|[^:"])//.*$', r'\1', text)


def uses():
    """{(type, name): set of files}"""
    found = defaultdict(set)
    for root in ROOTS:
        for dirpath, _, files in os.walk(root):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                path = os.path.join(dirpath, f)
                text = strip_comments(open(path, encoding='utf-8', errors='replace').read())
                m = PKG.search(text)
                pkg = m.group(1) if m else ''
                aliases = {}   # simple name -> None (R class) or type (R.<type> class)
                other_r = False
                for imp, alias in IMPORT.findall(text):
                    parts = imp.split('.')
                    if parts[-1] == 'R' and '.'.join(parts[:-1]) in APP_R:
                        aliases[alias or 'R'] = None
                    elif len(parts) > 2 and parts[-2] == 'R' and '.'.join(parts[:-2]) in APP_R:
                        aliases[alias or parts[-1]] = parts[-1]
                    elif parts[-1] == 'R' and (alias or 'R') == 'R':
                        other_r = True
                if pkg in APP_R and not other_r:
                    aliases.setdefault('R', None)
                for a, t in aliases.items():
                    if t is None:
                        pat = r'(?<![\w.])' + re.escape(a) + r'\.(\w+)\.(\w+)'
                        for typ, name in re.findall(pat, text):
                            found[(typ, name)].add(path)
                    else:
                        for name in re.findall(r'(?<![\w.])' + re.escape(a) + r'\.(\w+)', text):
                            found[(t, name)].add(path)
                for typ, name in FQN.findall(text):
                    found[(typ, name)].add(path)
    return found


def numeric_ids():
    """{resource id written as a number in the code: set of files}"""
    found = defaultdict(set)
    for root in ROOTS:
        for dirpath, _, files in os.walk(root):
            for f in files:
                if f.endswith(('.java', '.kt')):
                    path = os.path.join(dirpath, f)
                    text = strip_comments(open(path, encoding='utf-8', errors='replace').read())
                    for lit in re.findall(r'(?<![\w.])(0x7f[0-9a-fA-F]{6}|21[0-9]{8})(?![\w.])', text):
                        v = int(lit, 0) if lit.startswith('0x') else int(lit)
                        if 0x7f010000 <= v <= 0x7f2fffff:
                            found[v].add(path)
    return found


def generated_values(rjava):
    return {int(m.group(1), 16) for m in re.finditer(r'public static final int \w+=(0x7f[0-9a-f]{6});', open(rjava).read())}


def generated(rjava):
    have = set()
    typ = None
    for line in open(rjava):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            typ = m.group(1)
            continue
        m = re.match(r'\s*public static final int(?:\[\])? (\w+)\s*=', line)
        if m and typ:
            have.add((typ, m.group(1)))
    return have


def main():
    found = uses()
    if '--uses' in sys.argv:
        for (t, n), files in sorted(found.items()):
            print(t, n, ' '.join(sorted(files)))
        return
    rjava = next((a for a in sys.argv[1:] if not a.startswith('-')), 'target/src/com/dalveren/ar/R.java')
    have = generated(rjava)
    missing = defaultdict(list)
    for t, n in sorted(found):
        if (t, n) not in have:
            missing[t].append(n)
    for t in sorted(missing, key=lambda t: (t == 'layout', t)):
        print('%s (%d): %s' % (t, len(missing[t]), ' '.join(missing[t])))
    values = generated_values(rjava)
    unnamed = sorted(v for v in numeric_ids() if v not in values)
    if unnamed:
        print('numeric ids that name no resource (%d): %s' % (len(unnamed), ' '.join('0x%08x' % v for v in unnamed)))
    total = sum(len(v) for t, v in missing.items() if t != 'layout') + len(unnamed)
    print('fields read: %d; missing: %d (R.layout apart: %d)' % (len(found), total, len(missing.get('layout', []))))


if __name__ == '__main__':
    main()
