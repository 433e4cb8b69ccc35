/*
 * Message-only exception raised when native calls report an error or panic status.
 */
package com.velrifen.mobile

class InternalException(message: String) : Exception(message)
