/*
 * Gson type token that carries the full generic type of a paged visit-record reply, for
 * MemberRecordFragment to parse.
 */
package com.dalmetor.member.claim

import com.google.gson.reflect.TypeToken
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.MemberRecordInfo

class MemberRecordTypeToken : TypeToken<ResultDto<PaginationResult<MemberRecordInfo>>>()
