/*
 * Describes one action by a user on an article, with a kind taken from the constants below and an
 * optional value.
 */
package com.raldador.youzi.bean

class EventInfo @JvmOverloads constructor(var userId: String, var articleId: String, var type: Int, var value: Boolean = false) {

    var comment: Int = 0

    var isDeleter: Boolean = false

    companion object {
        const val TYPE_LIKE = 1

        const val TYPE_COLLECT = 2

        const val TYPE_FOCUS = 3

        const val TYPE_COMMENT = 4

        const val TYPE_DELETE = 5

        const val TYPE_DIS_LIKE = 6

        const val TYPE_LIKE_TWO = 7

        const val TYPE_LIKE_ONE = 8

        const val TYPE_COMMENT_ONE = 9

        const val TYPE_COMMENT_TWO = 10


        /**
         * TYPE_COMMENT2 has the same value as TYPE_COMMENT, so a type check cannot tell the two
         * apart.
         */
        const val TYPE_COMMENT2 = 4
    }
}
