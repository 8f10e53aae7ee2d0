package com.ixtatix.domain

/** Which hearing aid of a pair. */
enum class Side {
  LEFT, RIGHT, LEFT_AND_RIGHT;

  fun isLeft(): Boolean = this == LEFT
}
