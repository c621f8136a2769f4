/*
 * Handles the reply to a shop info update. Success posts UPDATE_SHOP_INFO and
 * ACCOUNT_EVENT_SET_SHOP_INFO_SUCCESS, then runs onSuccess on any job waiting under the request id
 * in RequestManager's pendingJobs. A nonzero errcode from the server, or onError with a built -100
 * response, goes through notifyFailure. That method posts both failure events and runs the waiting
 * job's onFailure.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.util.jobs.Job2;
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class ShopInfoUpdateProcessor extends ProcessorBase {

	@Override
	public void processMessage(byte[] data, int seq) throws IOException {
		ResponseCommon response = NetworkProvider.wire.parseFrom(data, 0, seq, ResponseCommon.class);
		
		onRequestDone(response.requestid);
		
		boolean success = response.errcode == 0;
		
		if (!success) {
			notifyFailure(response.requestid, response);
		}
		
		if (!success) {
			return;
		}
		
		String requestId = response.requestid;
		
		EventBus.post("UPDATE_SHOP_INFO", new BusEvent(), EventBus.BusType.NETWORK_BUS);
		
		EventBus.post("ACCOUNT_EVENT_SET_SHOP_INFO_SUCCESS", new BusEvent(), EventBus.BusType.NETWORK_BUS);
		
		// The job is taken out of pendingJobs before it runs. If no job is waiting for the id,
		// nothing else happens.
		Job2 job = RequestManager.getInstance().pendingJobs.remove(requestId);
		if (job != null) {
			job.onSuccess();
		}
	}

	@Override
	public int getCommandId() {
		return 7;
	}

	@Override
	public void onError(String requestId) {
		ResponseCommon.Builder builder = new ResponseCommon.Builder();
		// Only errcode is set here; err_message is left unset, and the failure events carry it as
		// it stands.
		builder.errcode = -100;
		notifyFailure(requestId, builder.build());
	}
	
	public final void notifyFailure(String requestId, ResponseCommon response) {
		// The same ResponseCommonData goes on the UPDATE_SHOP_INFO_ERROR event and to the job's
		// onFailure.
		ResponseCommonData data = new ResponseCommonData(response.errcode, response.err_message, response);
		EventBus.post("UPDATE_SHOP_INFO_ERROR", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
		
		EventBus.post("ACCOUNT_EVENT_SET_SHOP_INFO_FAILURE", new BusEvent(new AccountErrorEvent(requestId, response.errcode.intValue(), response.err_message)), EventBus.BusType.NETWORK_BUS);
		
		Job2 job = RequestManager.getInstance().pendingJobs.remove(requestId);
		if (job != null) {
			job.onFailure(data);
		}
	}
}
