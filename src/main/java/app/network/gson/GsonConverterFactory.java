/*
 * Gives Retrofit one way to turn @Body values into JSON with a shared Gson. The inherited
 * responseBodyConverter returns null, so responses are left to other factories.
 */
package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands GsonRequestBodyConverter to Retrofit, so that {@code @Body} values are sent as JSON.
 */
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Never returns null, so this factory converts every @Body type and wins over any factory
        // registered after it. TypeToken.get keeps generic arguments, so a Map<String, String>
        // body gets a map adapter.
        return new GsonRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
