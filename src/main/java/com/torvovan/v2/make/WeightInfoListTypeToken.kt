/*
 * Gson type token that keeps the generic type of a weight info request list.
 */
package com.torvovan.v2.make

import com.google.gson.reflect.TypeToken
import com.torvovan.mo.process.v1.WeightInfoRequest

class WeightInfoListTypeToken : TypeToken<List<WeightInfoRequest>>()
