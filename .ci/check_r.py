#!/usr/bin/env python3
"""Checks that aapt's own R (argument 1) gives every written resource the number that
src/main/java/main/home/R.java gives it."""
import re
import sys


def parse(path):
    text = open(path).read()
    classes = {}
    for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', text, re.S):
        classes[m.group(1)] = {n: int(v, 0) for n, v in
                               re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', m.group(2))}
    return classes


aapt_r = parse(sys.argv[1])
project_r = parse('src/main/java/main/home/R.java')
wrong = [(t, n, hex(v), project_r.get(t, {}).get(n))
         for t in aapt_r for n, v in aapt_r[t].items() if project_r.get(t, {}).get(n) != v]
for w in wrong:
    print('resource %s/%s: aapt gives %s, R.java %s' % w)
print('R check: %d resources, %d with another number' % (sum(map(len, aapt_r.values())), len(wrong)))
sys.exit(1 if wrong else 0)
