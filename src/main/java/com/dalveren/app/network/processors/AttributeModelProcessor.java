/*
 * Handles the reply to an attribute-model request. It decodes the response, stores each returned
 * attribute as a DBItemAttribute row in one batch, then saves a DBModelAttrIdMap linking the model
 * id to the returned attribute ids. Outcomes go out on the network bus as
 * CMD_GET_ATTRIBUTE_MODEL_SUCCESS carrying the model id, or as CMD_GET_ATTRIBUTE_MODEL_ERROR
 * carrying the server errcode, or -100 from onError. Both stores come from the app session's
 * AttributeModelDependencies, which is fetched on each call rather than held by the processor.
 * parseResponse only decodes the reply and pairs it with its request id; it touches neither
 * storage nor the bus.
 */
package com.dalveren.app.network.processors;

import android.util.Pair;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ItemAttributeStore;
import com.dalveren.app.data.store.ModelAttrIdMapStore;
import com.dalveren.app.database.orm.bean.DBItemAttribute;
import com.dalveren.app.database.orm.bean.DBModelAttrIdMap;
import com.dalveren.app.database.orm.dao.AttributeBatchTask;
import com.dalveren.app.database.orm.dao.AttributeDao;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.protocol.action.ItemAttribute;
import com.dalveren.protocol.action.ResponseAttributeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stores the attributes of one model and maps the model id to their ids. parseResponse reads the
 * whole buffer, while processMessage reads up to seq bytes.
 */
public class AttributeModelProcessor extends ProcessorBase implements ResponseParser<ResponseAttributeModel> {

    /**
     * Bundle of the stores that processMessage writes to. The app session supplies it, and onError
     * only checks that its util field is set.
     */
    public static class AttributeModelDependencies {
        public final ModelAttrIdMapStore modelStore;
        public final ItemAttributeStore attributeStore;
        public com.dalveren.app.util.EventBus util;

        public AttributeModelDependencies(com.dalveren.app.util.EventBus util, ItemAttributeStore attributeStore, ModelAttrIdMapStore modelStore) {
            this.util = util;
            this.attributeStore = attributeStore;
            this.modelStore = modelStore;
        }
    }

    @Override
    public Pair<String, ResponseAttributeModel> parseResponse(byte[] data) throws IOException {
        // The request id is the pair's first element, so a caller can match the response to its
        // request.
        ResponseAttributeModel response = NetworkProvider.wire.parseFrom(data, 0, data.length, ResponseAttributeModel.class);
        return new Pair<>(response.requestid, response);
    }

    @Override
    public void processMessage(byte[] data, int seq) throws IOException {
        ResponseAttributeModel response = NetworkProvider.wire.parseFrom(data, 0, seq, ResponseAttributeModel.class);

        // Runs before the errcode check, so failed responses reach it as well.
        onRequestDone(response.requestid);

        AttributeModelDependencies attributeModelDependencies = ShopeeApplication.getInstance().appSession.getAttributeModelDependencies();

        // Only errcode 0 counts as success. Any other value, negative or positive, posts the error
        // event with that code and returns before anything is stored.
        boolean success = response.errcode == 0;

        if (!success) {
            EventBus.post("CMD_GET_ATTRIBUTE_MODEL_ERROR", new BusEvent(response.errcode), EventBus.BusType.NETWORK_BUS);
        }

        if (!success) {
            return;
        }

        // Rows and ids are built in the same loop, so attrIds keeps the order of response.attrs.
        List<DBItemAttribute> dbItemAttributes = new ArrayList<>();
        List<Integer> attrIds = new ArrayList<>();
        for (ItemAttribute attribute : response.attrs) {
            DBItemAttribute dbAttribute = new DBItemAttribute();
            dbAttribute.setAttrId(AppKitTools.toInt(attribute.attr_id));
            // A null name becomes an empty string here, as country and display name do below, so
            // stored rows hold no null text.
            dbAttribute.setName(attribute.name != null ? attribute.name : "");
            dbAttribute.setInputType(AppKitTools.toInt(attribute.input_type));
            dbAttribute.setAttrType(AppKitTools.toInt(attribute.attr_type));
            dbAttribute.setStatus(AppKitTools.toInt(attribute.status));
            dbAttribute.setValidateType(AppKitTools.toInt(attribute.validate_type));
            dbAttribute.setExtinfo(AppKitTools.toByteArray2(attribute.extinfo));
            dbAttribute.setMandatory(AppKitTools.toInt(attribute.mandatory));
            dbAttribute.setCountry(attribute.country != null ? attribute.country : "");
            dbAttribute.setCtime(AppKitTools.toInt(attribute.ctime));
            dbAttribute.setMtime(AppKitTools.toInt(attribute.mtime));
            dbAttribute.setDisplayName(attribute.display_name != null ? attribute.display_name : "");
            dbItemAttributes.add(dbAttribute);
            attrIds.add(attribute.attr_id);
        }

        // A missing modelid becomes 0, which skips the mapping below. For example, a successful
        // reply with attributes but no modelid stores the attributes and posts no event at all.
        int modelid = response.modelid != null ? AppKitTools.toInt(response.modelid) : 0;

        if (!AppUtils.isListEmpty(dbItemAttributes)) {
            AttributeDao attributeDao = attributeModelDependencies.attributeStore.itemAttributeDao;
            if (dbItemAttributes.size() > 0) {
                // write all attributes in a single batch
                try {
                    Dao<DBItemAttribute, Integer> dao = attributeDao.getDao();
                    // A batch failure is only logged, so the model mapping is still written
                    // afterwards.
                    dao.callBatchTasks(new AttributeBatchTask(attributeDao, dbItemAttributes, dao));
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        }

        if (modelid > 0) {
            DBModelAttrIdMap dbModelAttrIdMap = new DBModelAttrIdMap();
            dbModelAttrIdMap.setModelId(AppKitTools.toInt(modelid));
            // Every returned id is kept, so a model whose reply has no attributes is stored with
            // an empty id list.
            dbModelAttrIdMap.setAttrIds(attrIds);
            BaseDao modelAttrIdMapDao = attributeModelDependencies.modelStore.modelAttrIdMapDao;
            // A failed write is only logged, and the success event below is still posted.
            try {
                modelAttrIdMapDao.getDao().createOrUpdate(dbModelAttrIdMap);
            } catch (Exception e) {
                Logger2.error(e);
            }

            // Posted after both writes, so listeners that read the stores see the new rows unless
            // a write failed.
            EventBus.post("CMD_GET_ATTRIBUTE_MODEL_SUCCESS", new BusEvent(modelid), EventBus.BusType.NETWORK_BUS);
        }

    }

    @Override
    public int getCommandId() {
        return 237;
    }

    @Override
    public void onError(String requestId) {
        AttributeModelDependencies attributeModelDependencies = ShopeeApplication.getInstance().appSession.getAttributeModelDependencies();
        // Throws NullPointerException when the dependencies carry no util bus, and in that case no
        // error event is posted.
        Objects.requireNonNull(attributeModelDependencies.util);
        EventBus.post("CMD_GET_ATTRIBUTE_MODEL_ERROR", new BusEvent(-100), EventBus.BusType.NETWORK_BUS);
    }
}
