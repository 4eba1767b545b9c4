package com.db.apk.ui.theme

import c7.d_2

import m1.a0_2

import q0.q_2

import r1.f_2
import r1.m_2

import w.k0_2

// The trailing integers mark which constructor parameters keep their defaults
val Typography = k0_2(
    a0_2(
        q_2.c,
        d_2.K(24),
        m_2.o,
        f_2.a,
        d_2.J(0.50),
        d_2.K(32),
        16645976,
    ),
    a0_2(
        Gray300,
        d_2.K(15),
        m_2.i,
        f_2.a,
        d_2.J(0.50),
        d_2.K(19),
        16645976,
    ),
    a0_2(
        q_2.c,
        d_2.K(17),
        m_2.o,
        f_2.a,
        d_2.J(0.50),
        d_2.J(19.92),
        16645976,
    ),
    27583
)
