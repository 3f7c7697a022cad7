/*
 * Writes and reads TimerState values for the shared Gson. Idle and Finished are read back as their
 * single instances, and any other name is read as the nested class of that name.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.tj.memo.lock.ui.alarm.alarmclock.bean.TimerState
import java.lang.reflect.Type

/**
 * The shared Gson. TimerState is sealed, so each state is written with its class name under
 * "type" and read back as that class.
 */
val gson: Gson = GsonBuilder().registerTypeAdapter(TimerState::class.java, TimerStateAdapter()).create()

private class TimerStateAdapter : JsonSerializer<TimerState>, JsonDeserializer<TimerState> {
    override fun serialize(src: TimerState, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // The adapter is registered for TimerState exactly, so serializing as the runtime class
        // uses Gson's field-by-field writing and does not call back into this adapter.
        val json = context.serialize(src, src.javaClass).asJsonObject
        json.addProperty("type", src.javaClass.simpleName)
        return json
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TimerState {
        // A type "X" loads TimerState$X by reflection; JSON without a "type" property fails here.
        return when (val type = json.asJsonObject.get("type").asString) {
            "Idle" -> TimerState.Idle
            "Finished" -> TimerState.Finished
            else -> context.deserialize(json, Class.forName("${TimerState::class.java.name}\$$type"))
        }
    }
}
