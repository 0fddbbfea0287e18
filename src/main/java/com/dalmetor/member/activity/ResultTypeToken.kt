/*
 * Carries the full generic type ResultDto<MemberRecordInfo> for Gson parsing.
 */
package com.dalmetor.member.activity

import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.MemberRecordInfo
import com.google.gson.reflect.TypeToken

class ResultTypeToken : TypeToken<ResultDto<MemberRecordInfo>>() {
}
