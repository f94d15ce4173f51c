package com.syviza.wbshop.command

import com.syviza.wbshop.econ.PointsAccount

// Orders accounts by balance, highest first.
class BalanceDescendingComparator : Comparator<PointsAccount> {
    /**
     * Arguments are swapped so the larger balance sorts first.
     */
    override fun compare(a: PointsAccount, b: PointsAccount): Int = b.balance() compareTo a.balance()
}
