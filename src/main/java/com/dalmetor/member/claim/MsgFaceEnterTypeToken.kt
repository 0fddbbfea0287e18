package com.dalmetor.member.claim

import c.b.a.u.a_2
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.message.MsgFaceEnterAtom

/**
 * Fixes the generic type MemberListFragment passes to JsonUtil for parsing.
 */
class MsgFaceEnterTypeToken : a_2<ResultDto<PaginationResult<MsgFaceEnterAtom>>>()
