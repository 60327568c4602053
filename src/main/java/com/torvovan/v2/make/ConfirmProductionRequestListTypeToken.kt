/*
 * Gson type token that keeps the generic type of a confirm-production request list.
 */
package com.torvovan.v2.make

import com.google.gson.reflect.TypeToken
import com.torvovan.mo.process.ConfirmProductionRequestDTO

class ConfirmProductionRequestListTypeToken : TypeToken<List<ConfirmProductionRequestDTO>>()
