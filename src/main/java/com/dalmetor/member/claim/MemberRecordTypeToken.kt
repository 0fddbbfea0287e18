package com.dalmetor.member.claim

import c.b.a.u.a_2
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.MemberRecordInfo

/**
 * Fixes the generic type MemberRecordFragment passes to JsonUtil for parsing.
 */
class MemberRecordTypeToken : a_2<ResultDto<PaginationResult<MemberRecordInfo>>>()
