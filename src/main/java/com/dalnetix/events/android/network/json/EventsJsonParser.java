/*
 * Holds one Gson instance, built once in the static initializer, and parses forum list and forum
 * detail JSON with it. Only fields marked @Expose are read or written. A factory wraps each listed
 * entity class in an EntityAdapter so that an entity may arrive as a JSON object or as a bare
 * string, and gives Boolean and boolean fields a reader that also accepts numbers and null.
 */
package com.dalnetix.events.android.network.json;

import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.model.entities.Brand;
import com.dalnetix.events.android.model.entities.BreakType;
import com.dalnetix.events.android.model.entities.Business;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.CompanyGroup;
import com.dalnetix.events.android.model.entities.Industry;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.model.entities.PartnerType;
import com.dalnetix.events.android.model.entities.Room;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.SpeakerGroup;
import com.dalnetix.events.android.model.parsing.ForumDetailResponse;
import com.dalnetix.events.android.model.parsing.ForumsListResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class EventsJsonParser {

    private static final String TAG = EventsJsonParser.class.getSimpleName();

    private static final Gson gson;

    // Prevent instantiation
    private EventsJsonParser() {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "EventsJSONParser");
        }
    }

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Without @Expose a field is skipped in both directions, so a new entity field needs the
        // annotation before it is parsed.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();

        // Tries the element as a boolean first and, if that throws, reads it as an int and
        // compares it with 1.
        gsonBuilder.registerTypeAdapter(Boolean.TYPE, new JsonDeserializer<Boolean>() {
            @Override
            public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                Boolean result;
                try {
                    result = json.getAsBoolean();
                } catch (Exception e) {
                    result = json.getAsInt() == 1; //1 for yes, technically it means "1" is true, everything else is false
                }
                return result;
            }
        });

        // Gson asks this factory about each type it meets; it returns a wrapping adapter for the
        // classes tested below and null for all others, which tells Gson to move on to its next
        // factory.
        gsonBuilder.registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
                TypeAdapter<T> adapter = null;

                if (type.getRawType() == CompanyGroup.class) {
                    // getDelegateAdapter skips this factory during lookup, so the EntityAdapter
                    // wraps Gson's ordinary adapter for the class instead of calling back into
                    // itself.
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, CompanyGroup.class);
                } else if (type.getRawType() == SpeakerGroup.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, SpeakerGroup.class);
                } else if (type.getRawType() == LinkedInProfile.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, LinkedInProfile.class);
                } else if (type.getRawType() == Industry.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, Industry.class);
                } else if (type.getRawType() == Brand.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, Brand.class);
                } else if (type.getRawType() == Business.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, Business.class);
                } else if (type.getRawType() == PartnerType.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, PartnerType.class);
                } else if (type.getRawType() == BreakType.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, BreakType.class);
                } else if (type.getRawType() == Company.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, Company.class);
                } else if (type.getRawType() == Room.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, Room.class);
                } else if (type.getRawType() == Session.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                    adapter = new EntityAdapter(delegate, Session.class);
                } else if (type.getRawType() == Boolean.class || type.getRawType() == boolean.class) {
                    final TypeAdapter delegate = gson.getDelegateAdapter(this, type);

                    adapter = new TypeAdapter() {
                        @Override
                        public void write(JsonWriter writer, Object value) throws IOException {
                            delegate.write(writer, value);
                        }

                        @Override
                        public Object read(JsonReader reader) throws IOException {
                            // nextInt throws for a number with a fraction such as 1.5, while 0 or
                            // 2 read as false.
                            if (reader.peek() == JsonToken.NUMBER) {
                                return reader.nextInt() == 1; //1 for yes, technically it means "1" is true, everything else is false
                            } else if (reader.peek() == JsonToken.NULL) {
                                // null leaves a boolean field at its default
                                reader.nextNull();
                                return null;
                            } else {
                                // Only a JSON true or false is accepted here; a quoted "true"
                                // makes nextBoolean throw IllegalStateException.
                                return reader.nextBoolean();
                            }
                        }
                    };
                }

                return adapter;
            }
        });

        // Every registration has to come before create, since the resulting Gson does not see
        // later changes to the builder.
        gson = gsonBuilder.create();
    }

    public static final ForumsListResponse parseForumsList(String json) {
        // Gson returns null for a null or empty string and throws JsonSyntaxException for
        // malformed JSON, so callers must handle both.
        return gson.fromJson(json, ForumsListResponse.class);
    }

    public static final ForumDetailResponse parseForumDetail(String json) {
        // Uses the same configured Gson, so the entity and boolean rules above apply to the detail
        // response as well.
        return gson.fromJson(json, ForumDetailResponse.class);
    }
}
