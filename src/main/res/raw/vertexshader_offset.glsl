// Offset (parallax) bump mapping: the vertex part. Moves the light and eye vectors into tangent
// space for the fragment part. The attributes and the matrix, light and colour uniforms are the
// ones jPCT-AE hands its shaders; invRadius is set by Renderer3D.
uniform mat4 modelViewMatrix;
uniform mat4 modelViewProjectionMatrix;
uniform vec3 lightPositions[8];
uniform float invRadius;

attribute vec4 position;
attribute vec3 normal;
attribute vec4 tangent;
attribute vec2 texture0;

varying vec2 texCoord;
varying vec3 lightVec;
varying vec3 eyeVec;
varying float attenuation;

void main(void)
{
    texCoord = texture0;

    vec3 n = normalize((modelViewMatrix * vec4(normal, 0.0)).xyz);
    vec3 t = normalize((modelViewMatrix * vec4(tangent.xyz, 0.0)).xyz);
    vec3 b = cross(n, t) * tangent.w;

    vec3 vertex = (modelViewMatrix * position).xyz;
    vec3 toLight = lightPositions[0] - vertex;
    vec3 scaled = toLight * invRadius;
    attenuation = clamp(1.0 - dot(scaled, scaled), 0.0, 1.0);

    lightVec = vec3(dot(toLight, t), dot(toLight, b), dot(toLight, n));
    eyeVec = vec3(dot(-vertex, t), dot(-vertex, b), dot(-vertex, n));

    gl_Position = modelViewProjectionMatrix * position;
}
