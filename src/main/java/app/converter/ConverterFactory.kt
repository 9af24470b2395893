// The JSON converter that the Retrofit clients are built with: Retrofit's Gson converter factory.
package app.converter

typealias ConverterFactory = retrofit2.converter.gson.GsonConverterFactory
