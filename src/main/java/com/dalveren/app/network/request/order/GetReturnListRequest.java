/*
 * Queries the return list through RequestCompat as request type 120, with limit, offset and
 * return_sub_list_type fixed at 0 and is_seller at false. The class has no fields, so every
 * instance sends the same arguments apart from its request id.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.network.compat.RequestCompat;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.GetReturnList;
import com.squareup.wire.Message;

public class GetReturnListRequest extends BaseRequest implements RequestCompat{

    @Override
    public int getRequestType() {
        return 120;
    }

    @Override
    public Message buildMessage() {
        GetReturnList.Builder builder = new GetReturnList.Builder();

        builder.requestid(getId().getValueString())
                .limit(0)
                .offset(0)
                .is_seller(false)
                .return_sub_list_type(0);

        return builder.build();
    }
}
