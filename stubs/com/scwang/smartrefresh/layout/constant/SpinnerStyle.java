/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): how a header moves while pulled. */
package com.scwang.smartrefresh.layout.constant;

/**
 * Translate: above the content, moving down with it. FixedBehind: still, behind the content, which
 * slides down to uncover it.
 */
public enum SpinnerStyle {
    Translate,
    FixedBehind
}
