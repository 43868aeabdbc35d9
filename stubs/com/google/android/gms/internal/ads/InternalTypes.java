// Stand-ins for the ads SDK's internal types that oo0 names; none of them is called.
package com.google.android.gms.internal.ads;

interface id1 {
}

interface cz {
}

interface ez {
}

interface q00 {
}

interface u80 {
}

interface ge0 {
}

interface q22 {
}

interface s03 {
}

interface er1 {
}

interface uy2 {
}

interface h10 {
}

interface g10 {
}

interface a10 {
}

interface bw0 {
}

interface no0 {
}

interface mo0 {
}

