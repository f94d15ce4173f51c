package com.syviza.wbshop.econ

import java.math.BigInteger

fun Collection<(old: BigInteger, new: BigInteger) -> Unit>.updateAll(old: BigInteger, new: BigInteger) = forEach { it(old, new) }
fun Collection<(acct: PointsAccount, old: BigInteger, new: BigInteger) -> Unit>.updateAll(
    acct: PointsAccount,
    old: BigInteger,
    new: BigInteger
) = forEach { it(acct, old, new) }
