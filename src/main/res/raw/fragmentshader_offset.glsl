// Offset (parallax) bump mapping: the fragment part. Texture unit 0 holds the face, unit 1 the
// normal map with the height in its alpha. heightScale is set by Renderer3D on every frame.
precision mediump float;

uniform sampler2D textureUnit0;
uniform sampler2D textureUnit1;
uniform vec4 ambientColor;
uniform vec3 diffuseColors[8];
uniform float heightScale;

varying vec2 texCoord;
varying vec3 lightVec;
varying vec3 eyeVec;
varying float attenuation;

void main(void)
{
    vec3 eye = normalize(eyeVec);

    // Shift the lookup along the view direction by the height, centred on half the scale.
    float height = texture2D(textureUnit1, texCoord).a;
    vec2 offsetCoord = texCoord + eye.xy * (height * heightScale - heightScale * 0.5);

    vec3 bump = normalize(texture2D(textureUnit1, offsetCoord).rgb * 2.0 - 1.0);
    vec4 base = texture2D(textureUnit0, offsetCoord);

    float diffuse = max(dot(normalize(lightVec), bump), 0.0) * attenuation;
    vec3 light = clamp(ambientColor.rgb + diffuseColors[0] * diffuse, 0.0, 1.0);
    gl_FragColor = vec4(base.rgb * light, base.a);
}
