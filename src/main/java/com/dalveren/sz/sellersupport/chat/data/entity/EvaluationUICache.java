package com.dalveren.sz.sellersupport.chat.data.entity;

/**
 * The evaluation card's state for one rated order, kept in SZChatMsgCache.evaluationUICache by
 * message id. Nothing stores an entry yet, so it holds no fields.
 */
public class EvaluationUICache {
}
