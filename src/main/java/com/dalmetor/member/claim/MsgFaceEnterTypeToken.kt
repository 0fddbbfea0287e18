/*
 * Gson type token that carries the full generic type of a paged arrive-record reply, for
 * MemberListFragment to parse.
 */
package com.dalmetor.member.claim

import com.google.gson.reflect.TypeToken
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.lib.entity.ResultDto
import com.dalmetor.member.entity.message.MsgFaceEnterAtom

class MsgFaceEnterTypeToken : TypeToken<ResultDto<PaginationResult<MsgFaceEnterAtom>>>()
