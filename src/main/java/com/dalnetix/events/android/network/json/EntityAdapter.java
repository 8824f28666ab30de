/*
 * Lets an entity be read from JSON either as an object, through the wrapped Gson adapter, or as a
 * bare string passed to the entity's String constructor; writing always goes through the wrapped
 * adapter.
 */
package com.dalnetix.events.android.network.json;

import com.dalnetix.events.android.model.entities.AbstractEntity;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class EntityAdapter<T extends AbstractEntity> extends TypeAdapter {

    /**
     * The adapter Gson would otherwise use for T; it handles object input and all output.
     */
    protected TypeAdapter<T> delegate;
    protected Class<T> entityClass;

    @Override
    public Object read(JsonReader reader) throws IOException {
        return readEntity(reader);
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        writeEntity(writer, (T) value);
    }

    public EntityAdapter(TypeAdapter<T> delegate, Class<T> entityClass) {
        this.delegate = delegate;
        this.entityClass = entityClass;
    }

    public void writeEntity(JsonWriter writer, T value) throws IOException {
        delegate.write(writer, value);
    }

    public T readEntity(JsonReader reader) throws IOException {

        T entity = null;

        // An entity given as a plain string is built through its String constructor
        if (reader.peek() == JsonToken.STRING) {
            // Any reflection failure, including an exception thrown inside the constructor, is
            // printed and readEntity then returns null.
            try {
                // getConstructor finds only a public constructor taking one String; for a JSON
                // value "x" this amounts to new T("x").
                entity = entityClass.getConstructor(String.class).newInstance(reader.nextString());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else {
            entity = delegate.read(reader);
        }

        return entity;
    }
}
