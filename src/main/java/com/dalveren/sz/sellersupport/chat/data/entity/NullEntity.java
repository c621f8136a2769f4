package com.dalveren.sz.sellersupport.chat.data.entity;

/** The empty body of a seller-support reply that carries no data (e.g. a voucher claim). */
public class NullEntity {
}
